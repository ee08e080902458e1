/*
 * Enumerates six contexts in which questions appear, such as tests, polls and live classes.
 */
package com.midavel.theteachingapp.dapp.ui.misc.enums

enum class QuestionsType { study_material,test,assignment,POLL, LIVE_CLASS_QUESTION,ONBOARDING_QUESTION }
