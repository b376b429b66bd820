package bxm.omm.predict;

/**
 * Stand-in for the framework's type of a message whose fixed-layout length can be predicted.
 */
public interface Predictable
{
    long predictMessageLength();
}
