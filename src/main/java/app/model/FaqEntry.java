/*
 * Mutable holder for one FAQ item: its question, answer, sort order, audience flags and expanded
 * state.
 */
package app.model;

public final class FaqEntry {
	private String answer;
	/**
	 * Both audience flags default to true, so an entry applies to students and teachers unless one
	 * of them is turned off.
	 */
	private boolean forStudent = true;
	private boolean forTeacher = true;
	private boolean isOpen;
	/**
	 * Boxed, so an entry with no order holds null rather than 0, and callers that sort on it must
	 * handle null.
	 */
	private Integer order;
	private String question;

	public final String getAnswer() {return this.answer;}

	public final boolean getForStudent() {return this.forStudent;}

	public final boolean getForTeacher() {return this.forTeacher;}

	public final Integer getOrder() {return this.order;}

	public final String getQuestion() {return this.question;}

	public final boolean isOpen() {return this.isOpen;}

	public final void setAnswer(String answer) {this.answer = answer;}

	public final void setForStudent(boolean forStudent) {this.forStudent = forStudent;}

	public final void setForTeacher(boolean forTeacher) {this.forTeacher = forTeacher;}

	public final void setOpen(boolean isOpen) {this.isOpen = isOpen;}

	public final void setOrder(Integer order) {this.order = order;}

	public final void setQuestion(String question) {this.question = question;}
}
