/*
 * Abstract pager adapter that adds nothing to AbsPagerAdapter; subclasses implement every
 * PagerAdapter method.
 */
package cn.bd.magicbox.abs;

public abstract class AbsHeadAdapter extends AbsPagerAdapter {
}
