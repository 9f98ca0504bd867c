/*
 * Describes a file by a type string, a byte size and an icon integer, exposed through plain
 * getters and setters, with Gson mapping each field under its own name as the JSON key.
 */
package ads.wrapper;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DocumentInfo implements Serializable {

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public long getDocumentSize() {
        return documentSize;
    }

    /**
     * documentSize is a long, so sizes above about 2 GB fit without overflowing, as they would in
     * an int.
     */
    public void setDocumentSize(long documentSize) {
        this.documentSize = documentSize;
    }

    public int getDocumentIcon() {
        return documentIcon;
    }

    public void setDocumentIcon(int documentIcon) {
        this.documentIcon = documentIcon;
    }

    /**
     * 文件类型
     */
    @SerializedName("documentType")
    private String documentType;
    /**
     * 文件大小
     */
    @SerializedName("documentSize")
    private long documentSize;

    /**
     * 文件Icon，类型
     */
    @SerializedName("documentIcon")
    private int documentIcon;
}
