/*
 * A screen passes itself wherever an EditActions is expected, and the caller invokes whichever
 * member fits the action. A few defaults do real work by forwarding: long presses end in
 * showEditDeleteDialog, and cancellation completes at once.
 */
package editing

/**
 * Edit/delete actions of a list screen, called from its adapter and from the edit/delete sheets.
 * Every member has an empty default, so each screen overrides only the actions it offers.
 */
interface EditActions {
    // Called by the edit/delete sheets and adapters.
    fun editOrDeleteAction(isEdit: Boolean, docId: String, name: String) {}
    /**
     * The default finishes the cancel right away by invoking done.
     */
    fun onCancel(done: () -> Unit) = done()
    fun onSaveClick(text: String, done: () -> Unit) {}
    fun onImageAddClick(done: () -> Unit) {}
    fun onEdit(docId: String, name: String) {}
    fun submitDetails(imageLink: String, details: HashMap<String, Any>) {}
    fun onEditMaterial(materialId: String, materialName: String) {}
    /**
     * Both long-press forms end in showEditDeleteDialog, which is empty by default, so a screen
     * that overrides only that method handles both.
     */
    fun onMessageLongPress(position: String, type: String) = showEditDeleteDialog(position, type)
    /**
     * A null text is passed on as an empty name.
     */
    fun onMessageLongPressed(position: String, text: String?) = showEditDeleteDialog(position, text ?: "")

    // Overridden by the screens.
    fun showEditDeleteSheet(docId: String, name: String) {}
    fun showAssignmentEditDeleteSheet(docId: String, topic: String) {}
    fun showTopicEditDeleteSheet(docId: String, name: String) {}
    fun submitAssignmentData(userId: String, updateMap: HashMap<String, Any>) {}
    fun updateMaterial(docId: String, map: HashMap<String, Any?>) {}
    fun loadTopic(id: String) {}
    fun onEditDelete(docId: String, name: String) {}
    fun onDeleteTest(testId: String) {}
    fun onEditDetails(classId: String, className: String) {}
    fun onEditCancelled(classId: String) {}
    fun onSaveTest(testId: String, nMap: HashMap<String, Any>) {}
    fun onEditDismissed() {}
    fun onRefreshRequested() {}
    fun showPollOptions(docId: String, name: String) {}
    fun showPollActions(pollId: String, relativePath: String) {}
    fun submitPoll(pollId: String, updateValues: HashMap<String, Any>) {}
    fun deletePoll(pollId: String) {}
    fun onEditMessage(position: String, mutableMap: HashMap<String, Any?>) {}
    fun onDeleteMessage(id: String) {}
    fun showEditDeleteDialog(docId: String, name: String) {}
    fun showEditOptions(id: String, name: String) {}
}
