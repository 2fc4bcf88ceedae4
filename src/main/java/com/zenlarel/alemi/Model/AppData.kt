/*
 * Menu lists keyed by language, as looked up with MainActivity.currentSystemLang.
 */
package com.zenlarel.alemi.Model

data class AppData(
    var menu: HashMap<String, List<MenuItem>> = HashMap()
)
