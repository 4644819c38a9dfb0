/*
 * Marker type with no members; the controller keeps one in its extra field.
 */
package cn.bd.magicbox.abs;

public interface ExtraHolder {

}
