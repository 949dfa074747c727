package app.firstcharge

/** Asks the open first-charge discount dialog page to close. */
class CloseFirstChargeDiscountEvent
