/*
 * Fragment base that stores a tag string set by callers, kept apart from the tag the
 * FragmentManager assigns.
 */
package cn.bd.magicbox.abs;

import android.support.v4.app.Fragment;

public class FragmentItem extends Fragment {
    private String fragmentTag;

    public final String getFragmentTag() {
        return fragmentTag;
    }

    public final void setFragmentTag(String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }
}
