/*
 * Declares an empty module type that inherits all behaviour from BaseModule.
 */
package jalderel.app

import module.BaseModule

class JalderelModule : BaseModule()
