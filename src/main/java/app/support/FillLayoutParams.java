/*
 * One shared LayoutParams that fills the parent in width and height, so changing it would affect
 * every view given it.
 */
package app.support;

import android.view.ViewGroup;

public class FillLayoutParams {
    public static final ViewGroup.LayoutParams FILL = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
}
