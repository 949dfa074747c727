package app.pager2

/**
 * The base of the Jalderel page-side objects (views and page models).
 */
open class BaseModel
