/*
 * Names one test-making choice and whether it is shown.
 */
package app.test.model

import com.midavel.theteachingapp.dapp.ui.test.enums.TestMakingType

class TestMakingOption(val name: String? = null, val show: Boolean = false, val testMakingType: TestMakingType? = null) {
}
