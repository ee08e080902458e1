// Stands in for the AWS S3 SDK's CannedAccessControlList (cloud storage, not here).
package com.amazonaws.services.s3.model

enum class CannedAccessControlList { Private, PublicRead }
