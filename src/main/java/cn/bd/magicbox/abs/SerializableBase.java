/*
 * Empty Serializable base class; subclasses get Java serialization by extending it.
 */
package cn.bd.magicbox.abs;

import java.io.Serializable;

public abstract class SerializableBase implements Serializable {
}
