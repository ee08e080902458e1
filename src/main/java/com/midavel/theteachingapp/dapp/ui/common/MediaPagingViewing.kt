/*
 * Shows a swipeable pager over either the student requests or the file URIs held in the
 * activity-shared MainViewModel, preferring student requests whenever that list is non-empty. The
 * chosen list's size is kept as modulus, which the page-change listener uses to hide the previous
 * button on the first page and the next button on the last. The next and previous buttons move the
 * pager by one page, and the pager opens at the view model's questionIndex.
 */
package com.midavel.theteachingapp.dapp.ui.common

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import app.test.adapters.FilePagerAdapter

import com.midavel.learningapp.databinding.MediaPagingLayoutBinding
import com.midavel.theteachingapp.dapp.ui.test.adapter.ServerViewingAdapter
import com.midavel.theteachingapp.viewmodels.MainViewModel

class MediaPagingViewing : Fragment() {

    /**
     * Set in onCreateView; every later access uses !! and so relies on onCreateView having run
     * first.
     */
    var binding: MediaPagingLayoutBinding? = null

    private val mainViewModel by activityViewModels<MainViewModel>()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        val pageAdapter: PagerAdapter?
        binding = MediaPagingLayoutBinding.inflate(inflater, container, false)

        // Page count of whichever list feeds the adapter; for example, 4 student requests give
        // modulus 4, so the last position is 3.
        val modulus: Int

        if(mainViewModel.studentRequests.isNotEmpty()) {
            modulus = mainViewModel.studentRequests.size
            // If the fragment has no activity, the adapter stays null and the pager shows no
            // pages.
            pageAdapter = activity?.let {
                ServerViewingAdapter(it, mainViewModel.studentRequests)
            }
        } else {
            modulus = mainViewModel.fileUris.size
            pageAdapter = activity?.let {
                FilePagerAdapter(it, mainViewModel.fileUris as MutableList<Uri>)
            }
        }

        binding!!.viewingPager.adapter = pageAdapter

        binding!!.viewingPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(p0: Int) {
                
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {}

            override fun onPageSelected(position: Int) {
                // The first page has no previous page, the last page has no next page
                if(position == 0) {
                    binding!!.previous.visibility = View.GONE
                } else {
                    binding!!.previous.visibility = View.VISIBLE
                }
                // With modulus 4, position 3 hides next; with modulus 1, position 0 hides both
                // previous and next.
                if(position == modulus - 1) {
                    binding!!.next.visibility = View.GONE
                } else {
                    binding!!.next.visibility = View.VISIBLE
                }
            }

        })

        binding!!.next.setOnClickListener {
            binding!!.viewingPager.currentItem = binding!!.viewingPager.currentItem + 1
        }

        binding!!.previous.setOnClickListener {
            binding!!.viewingPager.currentItem = binding!!.viewingPager.currentItem - 1
        }

        // Set after the listener is registered, so a change of page here reaches onPageSelected
        // and updates the buttons.
        binding!!.viewingPager.currentItem = mainViewModel.questionIndex

        return binding!!.root
    }

}
