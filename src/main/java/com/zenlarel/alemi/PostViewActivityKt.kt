package com.zenlarel.alemi

/**
 * Values for the ARG_KIND extra; POST_KIND_POST matches the default.
 */
const val POST_KIND_POST = 2

const val POST_KIND_PAGE = 1
