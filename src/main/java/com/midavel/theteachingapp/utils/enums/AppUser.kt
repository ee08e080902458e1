/*
 * Three user-role constants, plus an empty companion object for extensions.
 */
package com.midavel.theteachingapp.utils.enums

enum class AppUser {
   IS_INSTITUTE,
   IS_TEACHER,
   IS_STUDENT;

   companion object
}
