package bxm.omm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the framework's message field annotation, with the elements the dto classes set.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BxmOmm_Field
{
    String referenceType();

    String description();

    String formatType();

    String format();

    String align();

    int length();

    int decimal();

    String arrayReference();

    String fill();
}
