package indi.shinado.piping.bridge

interface ITutorial {

    /**
     * Asks the user to make this app the default home; [then] gets whether that succeeded.
     */
    fun goSetDefaultHomeApp(key: String, then: (Boolean) -> Unit)
}
