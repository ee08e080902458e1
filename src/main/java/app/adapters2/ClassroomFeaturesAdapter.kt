/*
 * Shows a list of BannerEntry items as cards, each with a title, card color, text color and icon
 * chosen by the entry's id. The country code and language are read once when the adapter is built,
 * and every onBindViewHolder call reuses them. The language decides whether the title comes from
 * LanguageUtils or from the entry's name, and the country picks the fee icon. Each card's click
 * goes to a DispatchingClickListener made with this adapter and the holder. The HomeFragment
 * passed to the constructor is kept only as a HomeBannerCallback.
 */
package app.adapters2

import com.bumptech.glide.Glide

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.adapters.DispatchingClickListener
import app.binding.SelectionItemBinding
import app.helpers.LanguageUtils
import callbacks.HomeBannerCallback
import banners.BannerEntry
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.home.fragments.HomeFragment
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import java.util.Locale

class ClassroomFeaturesAdapter(
    val context: FragmentActivity,
    val features: List<BannerEntry>,
    clickListener: HomeFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The constructor takes a HomeFragment, but this property is typed as HomeBannerCallback, so
     * HomeFragment has to implement that interface for this assignment to compile.
     */
    val clickListener: HomeBannerCallback = clickListener

    /**
     * Holds the generated binding so that binding code can reach title, cardView and imageView
     * directly.
     */
    class ClassroomFeatureViewHolder(val binding: SelectionItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SelectionItemBinding.inflate(LayoutInflater.from(context), parent)
        return ClassroomFeatureViewHolder(binding)
    }

    /**
     * The cast on the next line assumes every holder is a ClassroomFeatureViewHolder, which is
     * true because onCreateViewHolder creates no other kind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val classroomFeatureHolder = holder as ClassroomFeatureViewHolder
        classroomFeatureHolder.itemView.setOnClickListener(DispatchingClickListener(2, this, holder))
        val feature = features[position]
        val binding = classroomFeatureHolder.binding
        val textView = binding.title
        // The entry's name is the default title. It is kept when the language is null or "en",
        // when LanguageUtils returns null for this id, or when anything in the try block throws.
        textView.text = feature.name
        try {
            // This reads the property computed when the adapter was built, so a language change
            // made later is only seen by a new adapter.
            val language = language
            if (language != null) {
                if (language != "en") {
                    val title = LanguageUtils.getSectionTitle(context, feature.id)
                    if (title != null) {
                        textView.text = title
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Each matched id sets its own card color, text color and icon. Several ids share a color
        // pair: 1 and 12, 2 and 11, 4 and 14, 6 and 15. An id with no branch here, such as "5",
        // changes only the title and leaves the colors and image the view already had.
        when (features[position].id) {
            "1" -> {
                val relativeLayout = binding.cardView

                relativeLayout.setBackgroundColor(
                    classroomFeatureHolder.itemView.context.getColor(
                        R.color.test_card_color
                    )
                )

                textView.setTextColor(context.getColor(R.color.test_text_color))

                // Glide.with(context) ties the image request to the activity's lifecycle, and
                // into() loads the drawable into the card's ImageView.
                val imageLoader = Glide.with(context).load(R.drawable.test_image_new)

                val imageView = binding.imageView
                imageLoader.into(imageView)
            }
            "2" -> {
                val relativeLayout = binding.cardView
                relativeLayout.setBackgroundColor(
                    classroomFeatureHolder.itemView.context.getColor(
                        R.color.material_card_color
                    )
                )

                textView.setTextColor(context.getColor(R.color.material_text_color))

                Glide.with(context).load(R.drawable.material_image_new)
                    .into(binding.imageView)
            }
            "3" -> {
                val relativeLayout = binding.cardView
                relativeLayout.setBackgroundColor(
                    classroomFeatureHolder.itemView.context.getColor(
                        R.color.chat_card_color
                    )
                )
                textView.setTextColor(context.getColor(R.color.chat_text_color))

                Glide.with(context).load(R.drawable.chat_image_new)
                    .into(binding.imageView)
            }
            "4" -> {
                val relativeLayout = binding.cardView
                relativeLayout.setBackgroundColor(
                    classroomFeatureHolder.itemView.context.getColor(
                        R.color.live_class_card_color
                    )
                )
                textView.setTextColor(context.getColor(R.color.live_class_text_color))

                Glide.with(context).load(R.drawable.live_video_new)
                    .into(binding.imageView)
            }
            "10" -> {
                val relativeLayout = binding.cardView
                relativeLayout.setBackgroundColor(
                    classroomFeatureHolder.itemView.context.getColor(
                        R.color.fee_card_color
                    )
                )
                textView.setTextColor(context.getColor(R.color.fee_text_color))

                // fee_image_new for India or a blank country code, icon_dollar otherwise
                val icon = country?.let {
                    when {
                        // The "in" test lowercases but does not trim, while the blank test does
                        // trim. For " IN ", the first test compares " in " and fails, then the
                        // second sees "in", which is not "", so icon_dollar is used. A null
                        // country skips the let block and also gives icon_dollar.
                        it.lowercase() == "in" -> {
                            R.drawable.fee_image_new
                        }
                        it.trim().lowercase() == "" -> {
                            R.drawable.fee_image_new
                        }
                        else -> {
                            R.drawable.icon_dollar
                        }
                    }
                }?: R.drawable.icon_dollar

                Glide.with(context).load(icon)
                    .into(binding.imageView)
            }
            "11" -> {
                val relativeLayout = binding.cardView
                relativeLayout.setBackgroundColor(
                    classroomFeatureHolder.itemView.context.getColor(
                        R.color.material_card_color
                    )
                )
                textView.setTextColor(context.getColor(R.color.material_text_color))

                val icon = R.drawable.icon_support_chat

                Glide.with(context).load(icon)
                    .into(binding.imageView)
            }
            "12" -> {
                val relativeLayout = binding.cardView

                relativeLayout.setBackgroundColor(
                    classroomFeatureHolder.itemView.context.getColor(
                        R.color.test_card_color
                    )
                )

                textView.setTextColor(context.getColor(R.color.test_text_color))

                // The attendance card reuses the test card's colors and changes only the icon.
                val imageLoader = Glide.with(context).load(R.drawable.attendance_final_icon)

                val imageView = binding.imageView
                imageLoader.into(imageView)
            }
            "15" -> {
                val relativeLayout = binding.cardView

                relativeLayout.setBackgroundColor(
                    classroomFeatureHolder.itemView.context.getColor(
                        R.color.assignment_card_color
                    )
                )
                textView.setTextColor(context.getColor(R.color.assignment_text_color))

                Glide.with(context).load(R.drawable.icon_notes)
                    .into(binding.imageView)
            }
            "14" -> {
                val relativeLayout = binding.cardView

                relativeLayout.setBackgroundColor(
                    classroomFeatureHolder.itemView.context.getColor(
                        R.color.live_class_card_color
                    )
                )
                textView.setTextColor(context.getColor(R.color.live_class_text_color))

                Glide.with(context).load(R.drawable.icon_recording)
                    .into(binding.imageView)
            }
            "7" -> {
                val relativeLayout = binding.cardView

                relativeLayout.setBackgroundColor(
                    classroomFeatureHolder.itemView.context.getColor(
                        R.color.poll_card_color
                    )
                )
                textView.setTextColor(context.getColor(R.color.poll_text_color))

                val imageLoader = Glide.with(context).load(R.drawable.poll_image_new)

                val imageView = binding.imageView
                imageLoader.into(imageView)
            }
            "6" -> {
                val relativeLayout = binding.cardView
                relativeLayout.setBackgroundColor(
                    classroomFeatureHolder.itemView.context.getColor(
                        R.color.assignment_card_color
                    )
                )

                textView.setTextColor(context.getColor(R.color.assignment_text_color))

                val imageLoader = Glide.with(context).load(R.drawable.assignment_image_new)

                val imageView = binding.imageView
                imageLoader.into(imageView)
            }
        }
    }

    /**
     * The count is the size of the list given at construction; nothing in this adapter adds or
     * removes entries.
     */
    override fun getItemCount(): Int {
        return features.size
    }

    /**
     * This is read once per adapter, not once per bind. Only the fee card, id "10", uses it.
     */
    val country = MiscHelperKotlin.getCountryCode(context)

    /**
     * The language saved under "Current_Language_Saved" in the app's private preferences comes
     * first, and the device locale's language code is the fallback. If reading the preferences
     * throws, the value is null and every title stays as the entry's name.
     */
    val language :String?= try {
        context
            .getSharedPreferences(context.getString(R.string.smart_app_shared_pref), Context.MODE_PRIVATE)
            .getString(
                "Current_Language_Saved",
                null
            ) ?: Locale.getDefault().language
    } catch (e : Exception) {
        e.printStackTrace()
        null
    }
}
