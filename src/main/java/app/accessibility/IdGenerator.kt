package app.accessibility

import java.util.concurrent.atomic.AtomicInteger

class IdGenerator {
    companion object {
        val counter = AtomicInteger()
    }
}
