package bxm.omm.root;

import java.io.Serializable;

/**
 * Stand-in for the framework's message object root type: only what the dto classes rely on. It
 * makes them Cloneable, so their clone() may call super.clone(), and Serializable.
 */
public interface IOmmObject extends Cloneable, Serializable
{
}
