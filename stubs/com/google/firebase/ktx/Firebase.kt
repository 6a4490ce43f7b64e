// Stand-in for the Firebase KTX SDK: the `Firebase` entry object the analytics / remote-config extensions hang on.
package com.google.firebase.ktx

object Firebase
