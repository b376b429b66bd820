/*
 * Message object describing one file to analyze by application id, package name, class name and
 * file path, four strings of fixed width 20 each. Setters raise matching isSet flags, and getters
 * return the stored values unchanged. The string-keyed get and set route the four field names to
 * those accessors and keep other keys in a side table. AnalyzeFileListOMM clones its elements
 * through clone and adds up their predictMessageLength for its own.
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

@XmlType(propOrder = { "bxmAppId", "packageNm", "classNm", "filePath" }, name = "AnalyzeFileOMM")
@XmlRootElement(name = "AnalyzeFileOMM")
public class AnalyzeFileOMM implements IOmmObject, Predictable, FieldInfo
{

    // unique id
    private static final long serialVersionUID = -1775895792L;

    // OMM Meta data
    @XmlTransient
    public static final String OMM_DESCRIPTION = "";

    // Raised by setBxmAppId, even when the value set is null. No getter in this class reads it.
    @XmlTransient
    private boolean isSet_bxmAppId = false;

    protected boolean isSet_bxmAppId()
    {
        return isSet_bxmAppId;
    }

    protected void setIsSet_bxmAppId(boolean value)
    {
        isSet_bxmAppId = value;
    }

    @BxmOmm_Field(referenceType = "reference", description = "BXM 어플리케이션 ID", formatType = "", format = "", align = "left", length = 20, decimal = 0, arrayReference = "", fill = "")
    private String bxmAppId = null;

    /**
     * BXM 어플리케이션 ID
     *
     */
    public String getBxmAppId()
    {
        return bxmAppId;
    }

    /**
     * BXM 어플리케이션 ID
     *
     */
    @JsonProperty("bxmAppId")
    public void setBxmAppId(String bxmAppId)
    {
        // Null is accepted and stored, and the flag is still raised.
        this.isSet_bxmAppId = true;
        this.bxmAppId = bxmAppId;
    }

    @XmlTransient
    private boolean isSet_packageNm = false;

    protected boolean isSet_packageNm()
    {
        return isSet_packageNm;
    }

    protected void setIsSet_packageNm(boolean value)
    {
        isSet_packageNm = value;
    }

    @BxmOmm_Field(referenceType = "reference", description = "패키지명", formatType = "", format = "", align = "left", length = 20, decimal = 0, arrayReference = "", fill = "")
    private String packageNm = null;

    /**
     * 패키지명
     *
     */
    public String getPackageNm()
    {
        return packageNm;
    }

    /**
     * 패키지명
     *
     */
    @JsonProperty("packageNm")
    public void setPackageNm(String packageNm)
    {
        this.isSet_packageNm = true;
        this.packageNm = packageNm;
    }

    @XmlTransient
    private boolean isSet_classNm = false;

    protected boolean isSet_classNm()
    {
        return isSet_classNm;
    }

    protected void setIsSet_classNm(boolean value)
    {
        isSet_classNm = value;
    }

    @BxmOmm_Field(referenceType = "reference", description = "클래스명", formatType = "", format = "", align = "left", length = 20, decimal = 0, arrayReference = "", fill = "")
    private String classNm = null;

    /**
     * 클래스명
     *
     */
    public String getClassNm()
    {
        return classNm;
    }

    /**
     * 클래스명
     *
     */
    @JsonProperty("classNm")
    public void setClassNm(String classNm)
    {
        this.isSet_classNm = true;
        this.classNm = classNm;
    }

    @XmlTransient
    private boolean isSet_filePath = false;

    protected boolean isSet_filePath()
    {
        return isSet_filePath;
    }

    protected void setIsSet_filePath(boolean value)
    {
        isSet_filePath = value;
    }

    @BxmOmm_Field(referenceType = "reference", description = "파일 위치", formatType = "", format = "", align = "left", length = 20, decimal = 0, arrayReference = "", fill = "")
    private String filePath = null;

    /**
     * 파일 위치
     *
     */
    public String getFilePath()
    {
        return filePath;
    }

    /**
     * 파일 위치
     *
     */
    @JsonProperty("filePath")
    public void setFilePath(String filePath)
    {
        this.isSet_filePath = true;
        this.filePath = filePath;
    }

    /**
     * 재정의한 복제 메소드
     *
     */
    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone has already copied every field, flags included, and the dynamic-variable
        // table stays shared with the original. The strings are immutable, so the reassignments
        // below leave the copy equal to the source.
        AnalyzeFileOMM object = (AnalyzeFileOMM) super.clone();

        object.bxmAppId = bxmAppId;
        object.packageNm = packageNm;
        object.classNm = classNm;
        object.filePath = filePath;

        return object;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // The hash covers the four strings in declaration order. Flags and dynamic variables take
        // no part, matching equals.
        result = prime * result + (bxmAppId==null ? 0 : bxmAppId.hashCode());
        result = prime * result + (packageNm==null ? 0 : packageNm.hashCode());
        result = prime * result + (classNm==null ? 0 : classNm.hashCode());
        result = prime * result + (filePath==null ? 0 : filePath.hashCode());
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

        AnalyzeFileOMM other = (AnalyzeFileOMM) obj;
        // A null field equals only null; otherwise String.equals decides.
        if (bxmAppId == null)
        {
            if (other.bxmAppId != null)
            {
                return false;
            }
        }
        else if (!bxmAppId.equals(other.bxmAppId))
        {
            return false;
        }
        if (packageNm == null)
        {
            if (other.packageNm != null)
            {
                return false;
            }
        }
        else if (!packageNm.equals(other.packageNm))
        {
            return false;
        }
        if (classNm == null)
        {
            if (other.classNm != null)
            {
                return false;
            }
        }
        else if (!classNm.equals(other.classNm))
        {
            return false;
        }
        if (filePath == null)
        {
            if (other.filePath != null)
            {
                return false;
            }
        }
        else if (!filePath.equals(other.filePath))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        // Each null field prints as the word null.
        sb.append("\n[bxm.web.admin.dni.analyze.domain.AnalyzeFileOMM:\n");
        sb.append("\tbxmAppId: ").append((bxmAppId==null) ? "null" : getBxmAppId()).append("\n");
        sb.append("\tpackageNm: ").append((packageNm==null) ? "null" : getPackageNm()).append("\n");
        sb.append("\tclassNm: ").append((classNm==null) ? "null" : getClassNm()).append("\n");
        sb.append("\tfilePath: ").append((filePath==null) ? "null" : getFilePath()).append("\n");
        sb.append("]\n");
        
        return sb.toString();
    }

    @Override
    public long predictMessageLength()
    {
        // Always 80: four fields at the fixed annotated width of 20, whatever the string contents.
        long messageLen = 0L;

        // bxmAppId
        messageLen += 20L;

        // packageNm
        messageLen += 20L;

        // classNm
        messageLen += 20L;

        // filePath
        messageLen += 20L;

        return messageLen;
    }

    @JsonIgnore
    public List<String> getFieldNames()
    {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("bxmAppId");
        fieldNames.add("packageNm");
        fieldNames.add("classNm");
        fieldNames.add("filePath");
        return fieldNames;
    }

    @JsonIgnore
    public Map<String, Object> getFieldValues()
    {
        Map<String, Object> fieldValueMap = new HashMap<String, Object> ();
        // Each entry comes through get, so it is the current field value, including null, which
        // HashMap accepts.
        fieldValueMap.put("bxmAppId", get("bxmAppId"));
        fieldValueMap.put("packageNm", get("packageNm"));
        fieldValueMap.put("classNm", get("classNm"));
        fieldValueMap.put("filePath", get("filePath"));
        return fieldValueMap;
    }

    @XmlTransient
    @JsonIgnore
    private Hashtable<String, Object> htDynamicVariable = new Hashtable<String, Object>(); 

    // Switches on key.hashCode, with one case per field name. Other keys fall to the dynamic
    // table, and a key absent there throws IllegalArgumentException. A null key throws
    // NullPointerException at hashCode.
    public Object get(String key) throws IllegalArgumentException
    {
        switch (key.hashCode())
        {
            case -735662143: return getFilePath();
            case 853620055: return getClassNm();
            case 1307033221: return getBxmAppId();
            case 1802060965: return getPackageNm();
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
            // Field cases cast the value to String, so other types throw ClassCastException. Any
            // unmatched key is stored in the Hashtable without error, unless its value is null,
            // which makes put throw NullPointerException.
            case -735662143: setFilePath((String)value); break;
            case 853620055: setClassNm((String)value); break;
            case 1307033221: setBxmAppId((String)value); break;
            case 1802060965: setPackageNm((String)value); break;
            default:
                htDynamicVariable.put(key, value);
                break;
        }
    }
}
