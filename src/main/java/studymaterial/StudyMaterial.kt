/*
 * Models one study material record for Firestore mapping, with string lists for views, downloads
 * and likes, and a helper that turns a storage file type into a material type.
 */
package studymaterial

import com.midavel.theteachingapp.dapp.ui.studymaterial.enums.MaterialStorageVersion
import com.midavel.theteachingapp.dapp.ui.studymaterial.enums.StudyMaterialType
import com.midavel.theteachingapp.enums.StorageFileType
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

class StudyMaterial {
    var id:String?=null
    var name:String?=null
    var description: String?=null
    var teacherId:String?=null
    var studyMaterialTopicId:String?=null
    var studyMaterialLink:String?=null
    @ServerTimestamp
    var timestamp: Date?=null
    var studyMaterialType:StudyMaterialType?=null
    var liveRecording:Boolean?=false
    var workManagerUploaded:Boolean? = false
    var isCompressedInScaleWay:Boolean? = true
    var scaleWayVideoUploaded:Boolean? = true
    var materialStorageVersion: MaterialStorageVersion? = null
    var viewed:MutableList<String> = mutableListOf()
    /**
     * downloaded and liked are val, so their contents can change but the lists can't be replaced;
     * viewed is var.
     */
    val downloaded: MutableList<String> = mutableListOf()
    val liked: MutableList<String> = mutableListOf()

    /**
     * Maps the four matching storage file types one to one; null or any other StorageFileType
     * gives null. It reads no fields of this object.
     */
    fun getStorageType(type: StorageFileType?): StudyMaterialType? {
        return when (type) {
            StorageFileType.PDF -> StudyMaterialType.PDF
            StorageFileType.IMAGE -> StudyMaterialType.IMAGE
            StorageFileType.VIDEO -> StudyMaterialType.VIDEO
            StorageFileType.AUDIO -> StudyMaterialType.AUDIO
            else -> null
        }
    }
}
