package com.velmebex.core.app

/**
 * The build's environment type. AppConfigImp.getEnvType() returns the first constant, so the
 * declaration order picks the build: this is a develop build, whose server is chosen at run time
 * (default preferences key "env", written by the server button).
 */
enum class BuildEnvType {
    Develop,
    Training,
    Online
}
