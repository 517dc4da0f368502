/*
 * Shows one pager page: the NewMain.texto entry at the page's index, split at its first "°" into
 * the main text and the author line, with NewMain.typeface applied when set. A long press on the
 * card copies the main text to the clipboard and confirms with a Snackbar anchored on NewMain.fab.
 * The index travels in the fragment's arguments, so it survives the system recreating the
 * fragment.
 */
package com.dorvono.renid.dorvono.Fragmentos;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvono.renid.dorvono.Activity.NewMain;
import com.dorvono.renid.dorvono.R;

public class FragmentExibir extends Fragment {
    /**
     * Page index read from the arguments in onCreate; it falls back to 1 when no arguments were
     * set.
     */
    int mNum;


    public static FragmentExibir newInstance(int num){
        FragmentExibir lista_frag = new FragmentExibir();

        Bundle args = new Bundle();
        args.putInt("num", num);
        lista_frag.setArguments(args);

        return lista_frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNum = getArguments() != null ? getArguments().getInt("num") : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_pager_list,container, false);

        RelativeLayout card = v.findViewById(R.id.card_principal);
        final TextView txt = v.findViewById(R.id.textoprincipal);
        TextView txt2 = v.findViewById(R.id.exibirautor);

        try {


        // Each entry holds the text and the author separated by "°"
        if( NewMain.texto != null && NewMain.texto.size() >0){

            // Example: "Olá  °  Ana" has "°" at index 5, so txt gets "Olá  " and txt2 gets "
            // Ana", keeping the spaces around the separator. An entry without "°" gives indexOf -1
            // and substring throws StringIndexOutOfBoundsException, a subclass of the
            // IndexOutOfBoundsException caught below, as does an mNum past the list's end.
            txt.setText(NewMain.texto.get(mNum).substring(0, NewMain.texto.get(mNum).indexOf("°")));
            txt2.setText(NewMain.texto.get(mNum).substring(NewMain.texto.get(mNum).indexOf("°") + 1, NewMain.texto.get(mNum).length()));
        }



          if(NewMain.typeface != null) {
              txt.setTypeface(NewMain.typeface);
          }

        } catch (IndexOutOfBoundsException e)

        {
            e.printStackTrace();
            Log.v("Fragment",NewMain.texto.get(mNum));
        }

        // txt is final so the listener copies whatever text the view shows at the moment of the
        // press.
        card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipe = ClipData.newPlainText("Cantada",txt.getText());
                cm.setPrimaryClip(clipe);
                Snackbar.make(NewMain.fab, "Cantada copiada ao Clipboard com sucesso", Snackbar.LENGTH_SHORT).show();


                 // Returning false reports the long click as not consumed.
                 return false;
            }
        });

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


}
