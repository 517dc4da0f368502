/*
 * Supplies a ViewPager with NewMain.NUM_ITEMS pages, each a FragmentExibir given its page
 * position, which it uses as an index into NewMain.texto.
 */
package com.dorvono.renid.dorvono.Adaptadores;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorvono.renid.dorvono.Activity.NewMain;
import com.dorvono.renid.dorvono.Fragmentos.FragmentExibir;

public class MeuAdaptador extends FragmentStatePagerAdapter{
    public MeuAdaptador(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return NewMain.NUM_ITEMS;
    }

    @Override
    public Fragment getItem(int position) {

        // Off-screen pages may be discarded by FragmentStatePagerAdapter, so each call builds a
        // fresh fragment.
        return FragmentExibir.newInstance(position);
    }
}
