/*
 * Shows a two-page help screen: a ViewPager of image pages plus a separate text view whose HTML
 * message follows the selected page. The pager adapter creates each page fragment with its
 * position in the arguments bundle, and the fragment picks its picture from that position. On each
 * page change, the listener rebuilds the text through getMessage, so position 0 explains the
 * buttons and position 1 the settings.
 */
package com.android.inputmethod.latin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelin.translatorkeyboard.CTextView;

public class HowTo extends FragmentActivity {
    /**
     * The pager widget, which handles animation and allows swiping horizontally to access previous
     * and next pages.
     */
    private ViewPager mPager;

    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    private PagerAdapter mPagerAdapter;
    CTextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to);
        mPager = findViewById(R.id.pager);
        // Leaves a 20-pixel gap between adjacent pages while swiping.
        mPager.setPageMargin(20);
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        text = findViewById(R.id.text);

        // The page-change listener only fires on later changes, so the first page's message is set
        // here directly.
        text.setText(Html.fromHtml(getMessage(0)),TextView.BufferType.SPANNABLE);
        text.invalidate();
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the text in step with the page the user swiped to, using the same
                // rendering as the first page.
                text.setText(Html.fromHtml(getMessage(position)),TextView.BufferType.SPANNABLE);
                text.invalidate();
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds HTML from string resources, with a bold heading and each paragraph in its own font
     * color, for Html.fromHtml; any position other than 0 or 1 returns an empty string.
     */
    String getMessage(int pos){
        String s ="";
        switch(pos){
            case 0:
                s="<big><b>Functions Of Buttons:-</b></big> <br><br>" +
                        "<font color=\"red\">"+
                        getResources().getString(R.string.howtomsg1)
                        +"</font><br><br><font color=\"#00CC00\">"
                        +getResources().getString(R.string.howtomsg2)
                        +"</font><br>" +
                        "<br><font color=\"#CC33FF\">"
                                +getResources().getString(R.string.howtomsg4)
                        +"</font><br>" +
                        "";
                break;
            case 1:
                s="<big><b>Functions Of Settings:-</b></big>  <br><br><font>"
                +getResources().getString(R.string.howto1)
                        +"</font><br><br><font color=\"red\">"
                        +getResources().getString(R.string.howto2)
                        +"</font><br><br><font color=\"#00CC00\">"
                        +getResources().getString(R.string.howto3)
                        +"</font><br>" +
                        "";
                break;

        }
        return s;
    }

    /**
     * A simple pager adapter that represents 2 ScreenSlidePageFragment objects, in
     * sequence.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built on every call; FragmentStatePagerAdapter may destroy and
            // recreate pages, so the position travels in the arguments bundle, which is kept when
            // the fragment is recreated.
            ScreenSlidePageFragment frag = new ScreenSlidePageFragment();
            Bundle b = new Bundle();
            b.putInt("pos",position);
            Log.e("getting pos ",": - "+position);
            frag.setArguments(b);
            return frag;
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two messages in getMessage and the two images
            // chosen in ScreenSlidePageFragment.
            return 2;
        }
    }

    /**
     * Static so the framework can recreate it from its class using the no-argument constructor.
     */
    public static class ScreenSlidePageFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Inflate the layout containing the page image.
            ViewGroup rootView = (ViewGroup) inflater.inflate(
                    R.layout.imagefrag, container, false);
            int pos = getArguments().getInt("pos");
            Log.e("return pos ",": - "+pos);
            ImageView img  = rootView.findViewById(R.id.img);
            // Position 0 shows the buttons image; every other position gets the settings image.
            if(pos==0){
                img.setImageResource(R.drawable.how);
            }
            else{
                img.setImageResource(R.drawable.settin);
            }
            return rootView;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_how_to, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No menu items are handled here; every selection goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
