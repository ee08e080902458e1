/*
 * Describes a study course record for Firestore mapping; every field has a default, so the class
 * can be built with no arguments.
 */
package studymaterial

import com.midavel.theteachingapp.dapp.ui.studymaterial.enums.StudyMaterialType
import com.google.firebase.firestore.ServerTimestamp
import java.util.ArrayList
import java.util.Date

class StudyCourse {
    var id:String?=null
    var name:String?=null
    var description: String?=null
    var backgroundImageLink: String?=null
    var teacherId:String?=null
    var studyMaterialTypes:List<StudyMaterialType> = ArrayList()
    /**
     * Left null so Firestore stamps the server time on write.
     */
    @ServerTimestamp
    var timestamp: Date?=null
    var isLiveRecording:Boolean? = false
    var fees:Float?=0F
    var paidStudents:MutableList<Any> = mutableListOf<Any>()
}
