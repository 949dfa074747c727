package jalderel

import app.norroria.JalderelInitializer

/**
 * Jalderel's boot business: registers its services, adapters, modules and views ahead of the
 * first Jalderel page.
 */
object JalderelBusiness {

    @JvmStatic
    fun start() {
        // Must run before the first page is created, so its registrations exist.
        JalderelInitializer.init()
    }
}
