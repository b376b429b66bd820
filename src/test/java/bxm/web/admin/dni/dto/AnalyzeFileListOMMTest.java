/*
 * Tests of the two message classes: lookup and assignment by name with a fallback to a dynamic
 * table, the field value map, deep cloning, and the predicted fixed-layout length. The file helper
 * builds items through set by name, so it exercises that path as well.
 */
package bxm.web.admin.dni.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.fail;

import java.util.Map;

import org.junit.Test;

public class AnalyzeFileListOMMTest
{
    private static AnalyzeFileOMM file(String classNm)
    {
        AnalyzeFileOMM file = new AnalyzeFileOMM();
        file.set("bxmAppId", "app");
        file.set("classNm", classNm);
        return file;
    }

    @Test
    public void getAndSetByNameFallBackToTheDynamicTable()
    {
        AnalyzeFileOMM file = file("Svc");
        assertEquals("Svc", file.getClassNm());
        assertEquals("app", file.get("bxmAppId"));
        // "extra" is not a declared field, so set stores it in the dynamic table and get reads it
        // back from there.
        file.set("extra", 7);
        assertEquals(7, file.get("extra"));

        AnalyzeFileListOMM list = new AnalyzeFileListOMM();
        list.set("isApplicationXml", true);
        list.set("extra", "x");
        assertEquals(true, list.isIsApplicationXml());
        assertEquals("x", list.get("extra"));
        try
        {
            // A name that was never set and is not declared throws, rather than returning null.
            file.get("unknown");
            fail();
        }
        catch (IllegalArgumentException e)
        {
            assertEquals("Not found element : unknown", e.getMessage());
        }
        try
        {
            list.get("unknown");
            fail();
        }
        catch (IllegalArgumentException e)
        {
            assertEquals("Not found element : unknown", e.getMessage());
        }
    }

    @Test
    public void fieldValuesFollowTheFieldsAndTheDerivedSize()
    {
        AnalyzeFileListOMM list = new AnalyzeFileListOMM();
        list.getFileList().add(file("A"));
        list.getFileList().add(file("B"));
        Map<String, Object> values = list.getFieldValues();
        assertEquals(list.getFieldNames().size(), values.size());
        // size was never set, yet the map reports 2, the number of items in the list.
        assertEquals(2, values.get("size"));
        assertEquals(false, values.get("isApplicationXml"));
        assertEquals("A", file("A").getFieldValues().get("classNm"));
    }

    @Test
    public void cloneOwnsItsListAndItems() throws Exception
    {
        AnalyzeFileListOMM list = new AnalyzeFileListOMM();
        list.getFileList().add(file("A"));
        AnalyzeFileListOMM copy = (AnalyzeFileListOMM) list.clone();
        // The copy is equal but must share neither the list nor its items; the edits below on the
        // copy must leave the original untouched.
        assertEquals(list, copy);
        assertNotSame(list.getFileList(), copy.getFileList());
        assertNotSame(list.getFileList().get(0), copy.getFileList().get(0));
        copy.getFileList().get(0).setClassNm("B");
        copy.getFileList().add(file("C"));
        assertEquals("A", list.getFileList().get(0).getClassNm());
        assertEquals(1, list.getFileList().size());
    }

    @Test
    public void predictedLengthPadsToTheSetSize()
    {
        AnalyzeFileListOMM list = new AnalyzeFileListOMM();
        list.getFileList().add(file("A"));
        list.getFileList().add(file("B"));
        // Before setSize, the item term follows the list's two entries. Once size is set it
        // governs: 3 pads beyond the one remaining item, and 0 drops the term even though one item
        // remains.
        assertEquals(9 + 2 * 80 + 20 + 20, list.predictMessageLength());
        list.setSize(3);
        list.getFileList().remove(1);
        assertEquals(9 + 3 * 80 + 20 + 20, list.predictMessageLength());
        list.setSize(0);
        assertEquals(9 + 20 + 20, list.predictMessageLength());
    }
}
