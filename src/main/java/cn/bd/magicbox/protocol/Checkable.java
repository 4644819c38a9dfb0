/*
 * Declares one yes-or-no check for implementors to answer.
 */
package cn.bd.magicbox.protocol;

public interface Checkable {
    boolean check();
}
