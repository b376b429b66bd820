package bxm.omm.predict;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the framework's type of a message that lists its fields by name.
 */
public interface FieldInfo
{
    List<String> getFieldNames();

    Map<String, Object> getFieldValues();
}
