/*
 * Lists the answer kinds an assignment allows: typing, attachments, or both.
 */
package com.midavel.theteachingapp.dapp.ui.assignment.enum_

enum class AssignmentType {
    TYPING,
    ATTACHMENTS,
    BOTH_TYPING_ATTACHMENTS
}
