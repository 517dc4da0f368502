/*
 * Feeds a RecyclerView from a list of Fonte_RecyclerView entries, inflating item_da_lista2 for
 * each row and filling two of its text views. onCreateViewHolder builds an AdaptadorViewHolder
 * that looks up its views once, and onBindViewHolder then writes the entry's first text and its
 * second text with every "°" removed.
 */
package com.dorvono.renid.dorvono.Adaptadores;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvono.renid.dorvono.R;

import java.util.List;

public class AdaptadorRecycle extends RecyclerView.Adapter<AdaptadorRecycle.AdaptadorViewHolder> {

  /**
   * The list is held by reference, not copied, so getItemCount and onBindViewHolder see the
   * caller's later changes once the adapter is notified of them.
   */
  private List<Fonte_RecyclerView> items;

    public AdaptadorRecycle(List<Fonte_RecyclerView> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public AdaptadorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_da_lista2, viewGroup, false);
        return new AdaptadorViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdaptadorViewHolder viewHolder, int i) {


        viewHolder.nome.setText(items.get(i).getTxt1());

        String segundo = items.get(i).getText2();

       // Removes every separator from the second text, e.g. "  °  Ana" becomes "    Ana", so only
       // the author part is shown.
       if (segundo.contains("°")) {
           segundo = segundo.replace("°", "");
       }

        viewHolder.segundo.setText(segundo);


        viewHolder.card.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


            }
        });
    }


    /**
     * Finds the three views by id once per inflated row, so binding a recycled row does not search
     * the view tree again.
     */
    public static class AdaptadorViewHolder extends RecyclerView.ViewHolder{
        public TextView nome;
        public TextView segundo;
        public RelativeLayout card;

        public AdaptadorViewHolder(View v){
            super(v);
            nome = v.findViewById(R.id.text);
            segundo = v.findViewById(R.id.exibir_autor);
            card = v.findViewById(R.id.card_principal);
        }

    }


    public interface OnItemClickListener {
        void onItemClicked(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClicked(int position);
    }


}
