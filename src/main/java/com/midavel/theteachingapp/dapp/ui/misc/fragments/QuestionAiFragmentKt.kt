/*
 * Compose UI that walks the user through a list of QuizQuestion objects one page at a time.
 * generationUi holds the current index and a direction flag, hides the page, waits for the exit
 * animation, moves the index and shows the next page. QuestionnaireContents keeps one answer
 * string per page and picks an input widget by questionType (option cards, checkbox cards,
 * dropdown, text field with microphone, slider); every widget writes into that same string. On
 * Next the string is first stored in the question's userAnswer and only then is the page changed
 * or onFinish called, so answers survive going back. To navigate, callers set isInitialized (the
 * direction) before setting isSubmitting, which starts the switch.
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.misc.enums.AIQuestionType
import kotlinx.coroutines.delay
import app.model2.QuizQuestion
import listeners.SpeechToTextListener
import theme.AppTypography

@Composable
fun CheckboxOptionRow(
  text: String,
  checked: Boolean,
  onClick: () -> Unit
) {
  val backgroundColor = Color(if (checked) 0xFFE1C8FF else 0xFFFFFFFF)
  val borderColor = if (checked) Color(0xFF8D7CF6) else Color.Transparent
  // Kept across recompositions; 1f is normal size, and the effect below briefly raises it to
  // 1.02f.
  val scale = remember { Animatable(1f) }
  val haptic = LocalHapticFeedback.current

  // Short "pop" animation when the option becomes selected
  LaunchedEffect(checked) {
    if (!checked) return@LaunchedEffect
    scale.animateTo(1.02f, tween(durationMillis = 150, easing = FastOutSlowInEasing))
    scale.animateTo(1f, tween(durationMillis = 150, easing = FastOutSlowInEasing))
  }

  // The scale is applied to the whole card, so the shadow grows with it.
  Card(
      modifier = Modifier.fillMaxWidth().scale(scale.value),
      shape = RoundedCornerShape(24.dp),
      elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
  ) {
    // Remembered so the ripple state isn't lost on recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(backgroundColor)
            .clickable(
                interactionSource = interactionSource,
                indication = rememberRipple(bounded = true, color = Color(0xFF8D7CF6)),
                onClick = {
                  haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                  onClick()
                }
            )
            .border(2.9.dp, SolidColor(borderColor), RoundedCornerShape(24.dp))
            .padding(24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
      Spacer(modifier = Modifier.width(8.dp))
      Checkbox(
          checked = checked,
          onCheckedChange = {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            onClick()
          },
          colors = CheckboxDefaults.colors(checkedColor = Color(0xFF6200EE))
      )
      Spacer(modifier = Modifier.width(8.dp))
      Text(
          text = text,
          modifier = Modifier.weight(1f),
          style = AppTypography.body
      )
    }
  }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DropdownOptionRow(
  options: List<String>,
  selectedOption: String,
  onOptionSelected: (String) -> Unit
) {
  // Whether the menu is open; starts closed.
  var expanded by remember { mutableStateOf(false) }
  // Seeded once from selectedOption; after that only a pick from the menu changes it, not a new
  // selectedOption from the caller.
  var displayText by remember {
    mutableStateOf(if (selectedOption.isEmpty()) "Select from the menu" else selectedOption)
  }
  // The placeholder is spotted by its text, so an option with exactly that text would also show
  // grey.
  val color = if (displayText == "Select from the menu") Color.Gray else Color.Black

  Card(
      modifier = Modifier.fillMaxWidth().padding(8.dp),
      shape = RoundedCornerShape(22.dp),
      colors = CardDefaults.cardColors(containerColor = Color.White),
      elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
  ) {
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = !expanded },
        modifier = Modifier.fillMaxWidth()
    ) {
      // Read-only with a no-op onValueChange, so the text changes only through the menu items;
      // menuAnchor ties the menu's position to this field.
      TextField(
          value = displayText,
          onValueChange = {},
          readOnly = true,
          textStyle = TextStyle(color = color),
          trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
          modifier = Modifier.menuAnchor().fillMaxWidth()
      )
      ExposedDropdownMenu(
          expanded = expanded,
          onDismissRequest = { expanded = false }
      ) {
        // Each pick updates the shown text, closes the menu and reports the option up, in that
        // order.
        options.forEach { option ->
          DropdownMenuItem(
              text = { Text(text = option) },
              onClick = {
                displayText = option
                expanded = false
                onOptionSelected(option)
              }
          )
        }
      }
    }
  }
}

/**
 * Single-choice card: same look, pop animation and haptics as CheckboxOptionRow, but with centred
 * text and a tick instead of a checkbox.
 */
@Composable
fun OptionRows(
  text: String,
  checked: Boolean,
  onClick: () -> Unit
) {
  val backgroundColor = Color(if (checked) 0xFFE1C8FF else 0xFFFFFFFF)
  val borderColor = if (checked) Color(0xFF8D7CF6) else Color.Transparent
  val scale = remember { Animatable(1f) }
  val haptic = LocalHapticFeedback.current

  // Short "pop" animation when the option becomes selected
  LaunchedEffect(checked) {
    if (!checked) return@LaunchedEffect
    scale.animateTo(1.02f, tween(durationMillis = 150, easing = FastOutSlowInEasing))
    scale.animateTo(1f, tween(durationMillis = 150, easing = FastOutSlowInEasing))
  }

  Card(
      modifier = Modifier.fillMaxWidth().scale(scale.value),
      shape = RoundedCornerShape(24.dp),
      elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
  ) {
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(backgroundColor)
            .clickable(
                interactionSource = interactionSource,
                indication = rememberRipple(bounded = true, color = Color(0xFF8D7CF6)),
                onClick = {
                  haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                  onClick()
                }
            )
            .border(2.9.dp, SolidColor(borderColor), RoundedCornerShape(24.dp))
            .padding(24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
      Text(
          text = text,
          modifier = Modifier.weight(1f),
          textAlign = TextAlign.Center,
          style = AppTypography.body
      )
      // The tick exists only while checked, so an unchecked row has no trailing icon.
      if (checked) {
        Icon(
            painter = painterResource(id = R.drawable.tick_onboarding),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color(0xFF6200EE)
        )
      }
    }
  }
}

@Composable
fun QuestionnaireContents(
  currentQuestion: QuizQuestion,
  isTyping: Boolean,
  onAnswerChanged: (String) -> Unit,
  onContinue: (String) -> Unit,
  onBack: () -> Unit,
  speechInterface: SpeechToTextListener,
  questionCount: Int
) {
  // Copies prefill into the question itself, and only while no answer exists, so a user's answer
  // is never overwritten and the prefill survives leaving and returning.
  if (currentQuestion.prefill != null && currentQuestion.userAnswer == null) {
    currentQuestion.userAnswer = currentQuestion.prefill
  }
  // Has no key, so it starts from the question's stored answer only because the parent removes
  // this composable from composition between questions.
  val answerState = remember { mutableStateOf(currentQuestion.userAnswer ?: "") }
  // Next is enabled for any non-empty answer; an empty string, such as a multi-select with every
  // box cleared, disables it.
  val isNextEnabled = remember(answerState.value) { answerState.value.length > 0 }

  Column(
      modifier = Modifier.fillMaxSize().padding(vertical = 10.dp),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
      Card(
          modifier = Modifier
              .padding(start = 8.dp)
              .size(40.dp)
              .clickable(onClick = onBack)
              .clip(RoundedCornerShape(8.dp)),
          shape = RectangleShape,
          elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
      ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
          Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
        }
      }
      // Shows questions already passed: question 3 of 10 gives (3 - 1) / 10 = 0.2.
      LinearProgressIndicator(
          progress = (currentQuestion.questionNumber - 1).toFloat() / questionCount,
          modifier = Modifier
              .weight(1f)
              .padding(start = 20.dp, end = 45.dp)
              .height(8.dp)
              .clip(RoundedCornerShape(4.dp))
              .background(Color(0xFFE0E0E0)),
          color = Color(0xFF8D7CF6)
      )
    }

    Spacer(modifier = Modifier.height(32.dp))
    Text(
        text = currentQuestion.question ?: "",
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        textAlign = TextAlign.Center,
        style = AppTypography.title
    )
    Spacer(modifier = Modifier.height(32.dp))

    Column(
        modifier = Modifier.weight(1f).fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start
    ) {
      when (currentQuestion.questionType) {
        AIQuestionType.MCQ -> {
          // Single choice: the answer is the option's text, so tapping another option replaces it.
          currentQuestion.content.forEach { option ->
            OptionRows(
                text = option,
                checked = answerState.value == option,
                onClick = { answerState.value = option }
            )
          }
        }
        // Selected options are stored comma-terminated. Starting from "A,", tapping B appends to
        // give "A,B,"; tapping A then splits to ["A","B",""], drops the empty entry and A, and
        // rejoins to "B,".
        AIQuestionType.MULTI_SELECT -> {
          // Selected options are kept as a comma-terminated list
          currentQuestion.content.forEach { option ->
            CheckboxOptionRow(
                text = option,
                checked = answerState.value.split(",").contains(option),
                onClick = {
                  answerState.value =
                      if (answerState.value.split(",").contains(option)) {
                        answerState.value.split(",")
                            .filter { it.isNotEmpty() && it != option }
                            .joinToString("") { "$it," }
                      } else {
                        answerState.value + option + ","
                      }
                }
            )
          }
        }
        // Free text; the field also offers speech input.
        AIQuestionType.INPUT_TYPE -> {
          TypingAnswerField(
              text = answerState.value,
              onTextChanged = { answerState.value = it },
              hint = currentQuestion.hint ?: "Type your answer here...",
              speechInterface = speechInterface
          )
        }
        AIQuestionType.DROP_DOWN -> {
          DropdownOptionRow(
              options = currentQuestion.content,
              selectedOption = answerState.value,
              onOptionSelected = { answerState.value = it }
          )
        }
        AIQuestionType.TRUE_FALSE -> {
          listOf("True", "False").forEach { option ->
            OptionRows(
                text = option,
                checked = answerState.value == option,
                onClick = { answerState.value = option }
            )
          }
        }
        // Same field with isTyping = true, which only switches to a number keyboard; the text is
        // not validated.
        AIQuestionType.INTEGER -> {
          TypingAnswerField(
              text = answerState.value,
              onTextChanged = { answerState.value = it },
              hint = currentQuestion.hint ?: "Enter a number...",
              speechInterface = speechInterface,
              isTyping = true
          )
        }
        // An empty or non-numeric answer shows the slider at 0 while the answer stays empty, so
        // Next is disabled until the slider moves. steps = 0 makes it continuous, so a stored
        // answer can look like "37.14286" while the label shows 37.
        AIQuestionType.SLIDER -> {
          SliderOptionRow(
              value = answerState.value.toFloatOrNull() ?: 0f,
              onValueChange = { answerState.value = it.toString() },
              valueRange = 0f..100f,
              steps = 0,
              label = { it.toInt().toString() }
          )
        }
        // These types show no input, so Next is enabled only if a prefill or an earlier answer is
        // already present.
        AIQuestionType.SPEAK_TO_TEXT -> {}
        else -> {}
      }
    }

    // onAnswerChanged runs first so the answer is saved on the question before onContinue changes
    // the page or calls onFinish.
    Button(
        onClick = {
          onAnswerChanged(answerState.value)
          onContinue(answerState.value)
        },
        modifier = Modifier.width(160.dp).height(65.dp),
        enabled = isNextEnabled,
        colors = ButtonDefaults.buttonColors(containerColor = Color.Black)
    ) {
      Text(text = "Next")
    }
  }
}

/**
 * Card with a value label on the left and a slider on the right; the two halves share the width
 * through equal weights.
 */
@Composable
fun SliderOptionRow(
  value: Float,
  onValueChange: (Float) -> Unit,
  valueRange: ClosedFloatingPointRange<Float>,
  steps: Int = 0,
  modifier: Modifier = Modifier,
  label: (Float) -> String = { it.toString() }
) {
  val backgroundColor = Color(0xFFFFFFFF)
  val borderColor = Color.Transparent
  val scale = remember { Animatable(1f) }
  val haptic = LocalHapticFeedback.current

  Card(
      modifier = modifier.fillMaxWidth().scale(scale.value),
      shape = RoundedCornerShape(24.dp),
      elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
  ) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(backgroundColor)
            .border(2.9.dp, SolidColor(borderColor), RoundedCornerShape(24.dp))
            .padding(horizontal = 24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
      Text(
          text = label(value),
          modifier = Modifier.weight(1f),
          textAlign = TextAlign.Center,
          style = AppTypography.body
      )
      Spacer(modifier = Modifier.width(16.dp))
      // Every value change gives a light haptic tick before the new value is reported.
      Slider(
          value = value,
          onValueChange = {
            haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
            onValueChange(it)
          },
          modifier = Modifier.weight(1f).padding(horizontal = 16.dp),
          valueRange = valueRange,
          steps = steps
      )
    }
  }
}

@Composable
fun TypingAnswerField(
  text: String,
  onTextChanged: (String) -> Unit,
  hint: String,
  speechInterface: SpeechToTextListener,
  isTyping: Boolean = false
) {
  // Attached to the TextField below; it is only used by the first-composition effect.
  val focusRequester = remember { FocusRequester() }
  // Holds text plus cursor; built with the cursor at the end of any existing answer.
  var value by remember {
    mutableStateOf(TextFieldValue(text = text, selection = TextRange(text.length)))
  }
  val focusManager = LocalFocusManager.current
  val keyboardController = LocalSoftwareKeyboardController.current
  // Guards the first-composition effect so it acts once.
  var isFocused by remember { mutableStateOf(false) }

  // On first composition, focus an empty field and open the keyboard; otherwise drop focus
  LaunchedEffect(Unit) {
    if (!isFocused) {
      if (text.isEmpty()) {
        focusRequester.requestFocus()
        keyboardController?.show()
      } else {
        focusManager.clearFocus(false)
      }
      isFocused = true
    }
  }

  // Keep the field in sync when the text is changed from outside
  LaunchedEffect(text) {
    if (value.text != text) {
      value = TextFieldValue(text = text, selection = TextRange(text.length))
    }
  }

  Card(
      modifier = Modifier.fillMaxWidth().padding(8.dp),
      shape = RoundedCornerShape(22.dp),
      elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
  ) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(22.dp))
            .background(Color.White)
            .padding(12.dp)
    ) {
      // Each keystroke updates the local value and reports just the text up; the parent then
      // passes it back as text, and the sync effect leaves it alone because it already matches.
      TextField(
          value = value,
          onValueChange = {
            value = it
            onTextChanged(it.text)
          },
          modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
          textStyle = AppTypography.body,
          placeholder = { Text(text = hint) },
          trailingIcon = {
            IconButton(onClick = { speechInterface.startListening(onTextChanged) }) {
              Icon(painter = painterResource(id = R.drawable.icon_microphone), contentDescription = null)
            }
          },
          keyboardOptions = if (isTyping) {
            KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done)
          } else {
            KeyboardOptions(imeAction = ImeAction.Done)
          },
          keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
          maxLines = Int.MAX_VALUE,
          colors = TextFieldDefaults.colors(
              focusedContainerColor = Color.Transparent,
              unfocusedContainerColor = Color.Transparent,
              cursorColor = Color.Black,
              focusedIndicatorColor = Color.Transparent,
              unfocusedIndicatorColor = Color.Transparent
          )
      )
    }
  }
}

/**
 * Pager for the questionnaire. pagerState is the current index, isSubmitting marks a page switch
 * in progress and hides the page, isInitialized is the direction (true = back, false = forward),
 * and isSubmitted tracks whether the current answer is non-empty.
 */
@Composable
fun generationUi(
  speechInterface: SpeechToTextListener,
  questions: List<QuizQuestion>,
  onBackToPreviousFragment: () -> Unit,
  onFinish: () -> Unit
) {
  val pagerState = remember { mutableIntStateOf(0) }
  val isSubmitting = remember { mutableStateOf(false) }
  val isSubmitted = remember { mutableStateOf(false) }
  val isInitialized = remember { mutableStateOf(false) }

  // System back works like the on-screen back arrow: it leaves from the first question and
  // otherwise starts a backward switch.
  BackHandler {
    if (pagerState.intValue == 0) {
      onBackToPreviousFragment()
    } else {
      isInitialized.value = true
      isSubmitting.value = true
    }
  }

  // Switches the question once the exit animation has had time to run
  LaunchedEffect(isSubmitting.value) {
    if (!isSubmitting.value) return@LaunchedEffect
    // Longer than the 250 ms exit, so the index changes only after the old page has left
    // composition and never shows the next question's text.
    delay(280L)
    // The upper bound keeps the index inside the list; on the last question, onContinue calls
    // onFinish instead.
    if (!isInitialized.value && pagerState.intValue < questions.size - 1) {
      pagerState.intValue = pagerState.intValue + 1
    }
    // Going back restores isSubmitted from the answer stored on the earlier question; moving
    // forward takes the else branch and resets it.
    if (isInitialized.value && pagerState.intValue > 0) {
      pagerState.intValue = pagerState.intValue - 1
      val userAnswer = questions[pagerState.intValue].userAnswer
      isSubmitted.value = userAnswer != null && userAnswer.length > 0
    } else {
      isSubmitted.value = false
    }
    isSubmitting.value = false
  }

  Box(
      modifier = Modifier
          .fillMaxSize()
          .background(Color(0xFFF2EAF7))
          .padding(16.dp),
      contentAlignment = Alignment.Center
  ) {
    // Read on each recomposition; it changes only while the page is hidden.
    val currentQuestion = questions[pagerState.intValue]
    // Quadratic ease-out: at half the time, 1 - 0.5 * 0.5 = 0.75 of the distance is covered.
    val slideEasing = Easing { fraction -> 1f - (1f - fraction) * (1f - fraction) }

    // Forward switches slide the old page out to the left and the new one in from the right;
    // backward switches mirror this using isInitialized.
    AnimatedVisibility(
        visible = !isSubmitting.value,
        enter = fadeIn(animationSpec = tween(durationMillis = 250)) +
            slideInHorizontally(
                animationSpec = tween(durationMillis = 250, easing = slideEasing)
            ) { if (isInitialized.value) -it else it },
        exit = fadeOut(animationSpec = tween(durationMillis = 250)) +
            slideOutHorizontally(
                animationSpec = tween(durationMillis = 250, easing = slideEasing)
            ) { if (!isInitialized.value) -it else it }
    ) {
      // onAnswerChanged writes into the shared QuizQuestion, which the switch effect reads back
      // when returning to a page.
      QuestionnaireContents(
          currentQuestion = currentQuestion,
          isTyping = isSubmitted.value,
          onAnswerChanged = { answer ->
            currentQuestion.userAnswer = answer
            isSubmitted.value = answer.isNotEmpty()
          },
          onContinue = {
            if (pagerState.intValue >= questions.size - 1) {
              onFinish()
            } else {
              isInitialized.value = false
              isSubmitting.value = true
            }
          },
          onBack = {
            if (pagerState.intValue == 0) {
              onBackToPreviousFragment()
            } else {
              isInitialized.value = true
              isSubmitting.value = true
            }
          },
          speechInterface = speechInterface,
          questionCount = questions.size
      )
    }
  }
}
