/*
 * Message object carrying a list of files to analyze, plus an application XML flag and an analysis
 * type code. Each setter also raises an isSet flag, and the size getter uses that flag to fall
 * back to the list's length until a size is set explicitly. The annotated field lengths feed
 * predictMessageLength, which walks the list through AnalyzeFileOMM.predictMessageLength. The
 * string-keyed get and set map the four field names onto the typed accessors and keep any other
 * key in a side table.
 */
package bxm.web.admin.dni.dto;

import bxm.omm.annotation.BxmOmm_Field;
import bxm.omm.predict.FieldInfo;
import bxm.omm.predict.Predictable;
import bxm.omm.root.IOmmObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "size", "fileList", "isApplicationXml", "analyzeTypeCd" }, name = "AnalyzeFileListOMM")
@XmlRootElement(name = "AnalyzeFileListOMM")
public class AnalyzeFileListOMM implements IOmmObject, Predictable, FieldInfo
{

    // unique id
    private static final long serialVersionUID = 1626627346L;

    // OMM Meta data
    @XmlTransient
    public static final String OMM_DESCRIPTION = "";

    // The isSet flags record that a setter ran. Of these, only isSet_size changes what a getter
    // returns.
    @XmlTransient
    private boolean isSet_size = false;

    protected boolean isSet_size()
    {
        return isSet_size;
    }

    protected void setIsSet_size(boolean value)
    {
        isSet_size = value;
    }

    @BxmOmm_Field(referenceType = "reference", description = "리스트 사이즈", formatType = "", format = "", align = "right", length = 9, decimal = 0, arrayReference = "", fill = "")
    private Integer size = 0;

    /**
     * 리스트 사이즈
     *
     */
    public Integer getSize()
    {
        if (!isSet_size)
        {
            // While unset, size is derived: no list or an empty list gives 0, and a list of 3
            // files gives 3.
            if (fileList == null || fileList.size() == 0) return 0;
            else return fileList.size();
        }
        return size;
    }

    /**
     * 리스트 사이즈
     *
     */
    @JsonProperty("size")
    public void setSize(Integer size)
    {
        // After this call the stored value is returned, even if the list later grows or shrinks.
        this.isSet_size = true;
        this.size = size;
    }

    @XmlTransient
    private boolean isSet_fileList = false;

    protected boolean isSet_fileList()
    {
        return isSet_fileList;
    }

    protected void setIsSet_fileList(boolean value)
    {
        isSet_fileList = value;
    }

    @BxmOmm_Field(referenceType = "reference", description = "파일 리스트", formatType = "", format = "", align = "left", length = 0, decimal = 0, arrayReference = "size", fill = "")
    private List<AnalyzeFileOMM> fileList = new ArrayList<AnalyzeFileOMM>();

    /**
     * 파일 리스트
     *
     */
    public List<AnalyzeFileOMM> getFileList()
    {
        return fileList;
    }

    /**
     * 파일 리스트
     *
     */
    @JsonProperty("fileList")
    public void setFileList(List<AnalyzeFileOMM> fileList)
    {
        // Stores the caller's list reference without copying it. Size is not touched.
        this.isSet_fileList = true;
        this.fileList = fileList;
    }

    @XmlTransient
    private boolean isSet_isApplicationXml = false;

    protected boolean isSet_isApplicationXml()
    {
        return isSet_isApplicationXml;
    }

    protected void setIsSet_isApplicationXml(boolean value)
    {
        isSet_isApplicationXml = value;
    }

    @BxmOmm_Field(referenceType = "reference", description = "xml파일여부", formatType = "", format = "", align = "left", length = 20, decimal = 0, arrayReference = "", fill = "")
    private Boolean isApplicationXml = false;

    /**
     * xml파일여부
     *
     */
    public Boolean isIsApplicationXml()
    {
        return isApplicationXml;
    }

    /**
     * xml파일여부
     *
     */
    @JsonProperty("isApplicationXml")
    public void setIsApplicationXml(Boolean isApplicationXml)
    {
        this.isSet_isApplicationXml = true;
        this.isApplicationXml = isApplicationXml;
    }

    @XmlTransient
    private boolean isSet_analyzeTypeCd = false;

    protected boolean isSet_analyzeTypeCd()
    {
        return isSet_analyzeTypeCd;
    }

    protected void setIsSet_analyzeTypeCd(boolean value)
    {
        isSet_analyzeTypeCd = value;
    }

    @BxmOmm_Field(referenceType = "reference", description = "분석타입코드", formatType = "", format = "", align = "left", length = 20, decimal = 0, arrayReference = "", fill = "")
    private String analyzeTypeCd = null;

    /**
     * 분석타입코드
     *
     */
    public String getAnalyzeTypeCd()
    {
        return analyzeTypeCd;
    }

    /**
     * 분석타입코드
     *
     */
    @JsonProperty("analyzeTypeCd")
    public void setAnalyzeTypeCd(String analyzeTypeCd)
    {
        this.isSet_analyzeTypeCd = true;
        this.analyzeTypeCd = analyzeTypeCd;
    }

    /**
     * 재정의한 복제 메소드
     *
     */
    public Object clone() throws CloneNotSupportedException
    {
        // With no superclass here, super.clone is Object.clone, a field-by-field copy. It carries
        // over the isSet flags and the same dynamic-variable table, which stays shared with the
        // original.
        AnalyzeFileListOMM object = (AnalyzeFileListOMM) super.clone();

        object.size = size;
        // The list is rebuilt and each element cloned, so editing an element of the copy leaves
        // the original's elements untouched.
        List<AnalyzeFileOMM> clonedList = new ArrayList<AnalyzeFileOMM>(
                fileList.size());
        for (AnalyzeFileOMM item : fileList)
        {
            clonedList.add((AnalyzeFileOMM) item.clone());
        }
        object.fileList = clonedList;
        object.isApplicationXml = isApplicationXml;
        object.analyzeTypeCd = analyzeTypeCd;

        return object;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Hash and equality use the stored fields, not getSize, and ignore the isSet flags and
        // dynamic variables. An unset size therefore compares as its stored 0.
        result = prime * result + (size==null ? 0 : size.hashCode());
        result = prime * result + (fileList==null ? 0 : fileList.hashCode());
        result = prime * result + (isApplicationXml==null ? 0 : isApplicationXml.hashCode());
        result = prime * result + (analyzeTypeCd==null ? 0 : analyzeTypeCd.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }

        AnalyzeFileListOMM other = (AnalyzeFileListOMM) obj;
        if (size == null)
        {
            if (other.size != null)
            {
                return false;
            }
        }
        else if (!size.equals(other.size))
        {
            return false;
        }
        if (fileList == null)
        {
            if (other.fileList != null)
            {
                return false;
            }
        }
        else if (!fileList.equals(other.fileList))
        {
            return false;
        }
        if (isApplicationXml == null)
        {
            if (other.isApplicationXml != null)
            {
                return false;
            }
        }
        else if (!isApplicationXml.equals(other.isApplicationXml))
        {
            return false;
        }
        if (analyzeTypeCd == null)
        {
            if (other.analyzeTypeCd != null)
            {
                return false;
            }
        }
        else if (!analyzeTypeCd.equals(other.analyzeTypeCd))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("\n[bxm.web.admin.dni.dto.AnalyzeFileListOMM:\n");
        // Prints getSize, the possibly derived count, whenever the stored field is non-null.
        sb.append("\tsize: ").append((size==null) ? "null" : getSize()).append("\n");
        sb.append("\tfileList: ");
        if (fileList == null)
        {
            sb.append("null");
        }
        else 
        {
            sb.append("array count : ").append(fileList.size()).append("(items)\n");
            // Shows at most 10 entries. With 13 files, entries 0 to 9 are printed, followed by
            // "more 3 items".
            int max = 10 < fileList.size() ? 10 : fileList.size();
            for (int i = 0; i < max; i++)
            {
                sb.append("\tfileList[").append(i).append("] : ").append(fileList.get(i)).append("\n");
            }
            if (max < fileList.size())
            {
                sb.append("\tfileList[.] : ").append("more ").append(fileList.size()-max).append(" items").append("\n");
            }
        }
        sb.append("\tisApplicationXml: ").append((isApplicationXml==null) ? "null" : isIsApplicationXml()).append("\n");
        sb.append("\tanalyzeTypeCd: ").append((analyzeTypeCd==null) ? "null" : getAnalyzeTypeCd()).append("\n");
        sb.append("]\n");
        
        return sb.toString();
    }

    @Override
    public long predictMessageLength()
    {
        // The total is built from the fixed widths in the field annotations: 9 for size, 20 each
        // for the flag and the code, plus one element width per counted item.
        long messageLen = 0L;

        // size
        messageLen += 9L;

        // fileList
        int size = getSize();
        // Counts getSize items, not the list length. List elements are used up to the smaller of
        // the two, and blank element widths fill the rest. With 3 files and size unset: 9 + 3 × 80
        // + 20 + 20 = 289. After setSize(5), two blanks are added, giving 449. After setSize(1),
        // only the first file counts.
        int count = fileList.size();
        int min = ( size > count ) ? count : size;
        AnalyzeFileOMM emptyElement = null;
        for( int i = 0; i < size; i++ )
        {
            if( i < min )
            {
                AnalyzeFileOMM element = fileList.get(i);
                if( element != null && !( element instanceof Predictable ) ) 
                {
                    throw new IllegalStateException("Can not predict message length.");
                }
                // A null element adds 0 rather than a blank element's width.
                messageLen += ( element == null ) ? 0 : element.predictMessageLength();
            }
            else 
            {
                if( emptyElement == null )
                {
                    // One blank element is created and then reused for every padded slot.
                    emptyElement = new AnalyzeFileOMM();
                }
                if( !( emptyElement instanceof Predictable ) ) 
                {
                    throw new IllegalStateException("Can not predict message length.");
                }
                messageLen += emptyElement.predictMessageLength();
            }
        }

        // isApplicationXml
        messageLen += 20L;

        // analyzeTypeCd
        messageLen += 20L;

        return messageLen;
    }

    @JsonIgnore
    public List<String> getFieldNames()
    {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("size");
        fieldNames.add("fileList");
        fieldNames.add("isApplicationXml");
        fieldNames.add("analyzeTypeCd");
        return fieldNames;
    }

    @JsonIgnore
    public Map<String, Object> getFieldValues()
    {
        Map<String, Object> fieldValueMap = new HashMap<String, Object> ();
        // Values are read through get, so size here is the derived one when it was never set.
        fieldValueMap.put("size", get("size"));
        fieldValueMap.put("fileList", get("fileList"));
        fieldValueMap.put("isApplicationXml", get("isApplicationXml"));
        fieldValueMap.put("analyzeTypeCd", get("analyzeTypeCd"));
        return fieldValueMap;
    }

    @XmlTransient
    @JsonIgnore
    private Hashtable<String, Object> htDynamicVariable = new Hashtable<String, Object>(); 

    // Switches on key.hashCode, with one case per field name. Any other key is looked up in the
    // dynamic table, and a key found in neither throws IllegalArgumentException.
    public Object get(String key) throws IllegalArgumentException
    {
        switch (key.hashCode())
        {
            case -735773638: return getFileList();
            case 3530753: return getSize();
            case 844091815: return getAnalyzeTypeCd();
            case 1509103729: return isIsApplicationXml();
            default:
                if (htDynamicVariable.containsKey(key))
                {
                    return htDynamicVariable.get(key);
                }
                throw new IllegalArgumentException("Not found element : " + key);
        }
    }

    public void set(String key, Object value)
    {
        switch (key.hashCode())
        {
            // Field cases cast the value to the field's type, so a wrong type throws
            // ClassCastException, and they raise the isSet flag like the setters do. Unmatched
            // keys go into the Hashtable, where a null value makes put throw NullPointerException.
            case -735773638: setFileList((List)value); break;
            case 3530753: setSize((Integer)value); break;
            case 844091815: setAnalyzeTypeCd((String)value); break;
            case 1509103729: setIsApplicationXml((Boolean)value); break;
            default:
                htDynamicVariable.put(key, value);
                break;
        }
    }
}
