package questionnaire

/**
 * Handed to the questionnaire view by the page that hosts it; the pages add no overrides.
 */
interface QuestionnaireCallback
