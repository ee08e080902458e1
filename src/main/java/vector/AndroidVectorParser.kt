/*
 * Reads attribute values from a TypedArray for the current XML element and collects into config
 * the configuration-change bits that those values depend on. Each read ORs the array's
 * changingConfigurations into config, so the mask only grows across reads. Equality and hashing
 * use both the parser and the collected mask.
 */
package vector

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import b4.j_2
import org.xmlpull.v1.XmlPullParser

internal class AndroidVectorParser(xmlParser: XmlResourceParser) {
    val xmlParser: XmlPullParser = xmlParser
    var config: Int = 0

    fun addConfig(configurations: Int) {
        // Bitwise OR keeps earlier bits, e.g. 0b01 followed by 0b10 gives 0b11.
        config = config or configurations
    }

    fun readFloat(a: TypedArray, name: String, index: Int, defaultValue: Float): Float {
        // Passes the parser and attribute name along with the index and default to j_2.c, then
        // records the array's configuration mask.
        return j_2.c(a, xmlParser, name, index, defaultValue).also {
            addConfig(a.changingConfigurations)
        }
    }

    fun readString(a: TypedArray, index: Int): String? {
        return a.getString(index).also {
            addConfig(a.changingConfigurations)
        }
    }

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=$xmlParser, config=$config)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false
        if (xmlParser != other.xmlParser) return false
        return config == other.config
    }

    override fun hashCode(): Int {
        return xmlParser.hashCode() * 31 + config.hashCode()
    }
}
