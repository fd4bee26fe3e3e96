/*
 * Inflates layout fragment_intro_fragment_d in method a and returns it unattached, with container
 * supplying only layout parameters; the class holds no state.
 */
package gallanex.movies123.xmovies8.fragment.intro;

import android.os.Bundle;
import android.support.v4.b.t;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gallanex.movies123.xmovies8.R;

public class IntroFourthFragment extends t {
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intro_fragment_d, container, false);
    }
}
