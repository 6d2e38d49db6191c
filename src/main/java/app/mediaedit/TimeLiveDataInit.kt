package app.mediaedit

object TimeLiveDataInit : () -> androidx.lifecycle.g0_2<Long> {

    override fun invoke(): androidx.lifecycle.g0_2<Long> {
        // Each call returns a new, empty instance; lazy calls it only once.
        return androidx.lifecycle.g0_2()
    }

}
