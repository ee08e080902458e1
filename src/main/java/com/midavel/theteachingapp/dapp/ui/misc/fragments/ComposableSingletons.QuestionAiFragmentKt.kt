/*
 * Holds reusable Compose content lambdas for a question screen. One is a white 18sp "Continue"
 * label for a Row-scoped slot such as a button. The other is a 40dp black back icon for a
 * Column-scoped slot such as a card.
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.midavel.learningapp.R
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * As object properties, each lambda is created once, so every caller receives the same instance
 * instead of a new lambda per recomposition.
 */
object QuestionAiFragmentComposables {
  // Label of the "Continue" button
  val continueButtonContent: @Composable RowScope.() -> Unit = {
    Text(
      text = "Continue",
      color = Color.White,
      fontSize = 18.sp,
    )
  }

  // Back icon shown inside a card
  val backIconContent: @Composable ColumnScope.() -> Unit = {
    Icon(
      painter = painterResource(R.drawable.back_icon_educate),
      contentDescription = "Back",
      modifier = Modifier.size(40.dp),
      tint = Color.Black,
    )
  }

}
