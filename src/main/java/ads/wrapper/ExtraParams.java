/*
 * Serializable, Gson-mapped holder for three optional string properties, read from the JSON keys
 * named in its annotations.
 */
package ads.wrapper;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Lombok generates getters, equals/hashCode and toString over the three fields; there are no
 * setters, so values arrive through Gson.
 */
@Getter
@EqualsAndHashCode
@ToString
public class ExtraParams implements Serializable {

    @SerializedName("additionalProp1")
    private String additionalProp1;
    @SerializedName("additionalProp2")
    private String additionalProp2;
    @SerializedName("additionalProp3")
    private String additionalProp3;
}
