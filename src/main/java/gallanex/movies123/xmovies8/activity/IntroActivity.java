/*
 * Sets the intro layout, then gives its pager an adapter that builds the page for each position.
 * The pager asks the adapter for a page only when that position has to be shown. The page count
 * and the switch have to agree, because the count alone stops the pager from asking for a position
 * past the last case.
 */
package gallanex.movies123.xmovies8.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import gallanex.movies123.xmovies8.R;
import gallanex.movies123.xmovies8.fragment.intro.IntroFourthFragment;
import gallanex.movies123.xmovies8.fragment.intro.IntroFragment;
import gallanex.movies123.xmovies8.fragment.intro.IntroSecondFragment;
import gallanex.movies123.xmovies8.fragment.intro.IntroThirdFragment;

/**
 * Launcher activity. It pages through the four intro fragments, one page at a time.
 */
public class IntroActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the lookup, or findViewById finds no pager and
        // setAdapter throws a NullPointerException.
        setContentView(R.layout.activity_intro);
        ViewPager pager = findViewById(R.id.pager);
        // FragmentPagerAdapter keeps each page it creates in the fragment manager, so getItem runs
        // only when that position has no page yet.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new IntroFragment();
                    case 1:
                        return new IntroSecondFragment();
                    case 2:
                        return new IntroThirdFragment();
                    // Only position 3 reaches this branch, since getCount stops the pager at 3.
                    default:
                        return new IntroFourthFragment();
                }
            }

            @Override
            public int getCount() {
                return 4;
            }
        });
    }
}
