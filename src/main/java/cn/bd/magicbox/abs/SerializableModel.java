/*
 * Empty Serializable base class for model types; extending it makes a subclass serializable.
 */
package cn.bd.magicbox.abs;

import java.io.Serializable;

public abstract class SerializableModel implements Serializable {
}
