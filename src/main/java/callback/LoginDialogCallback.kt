package callback

/**
 * What the login dialog (CommonDialogView.showLoginDialog) runs when the user taps its login button.
 */
fun interface LoginDialogCallback {
    fun onLogin()
}
