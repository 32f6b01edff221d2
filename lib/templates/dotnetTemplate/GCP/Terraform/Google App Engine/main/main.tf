provider "google" {
  project = var.project
  region  = var.region
}

resource "google_app_engine_flexible_app_version" "app" {
  service    = replace(lower("$$appName$$"), ".", "-")
  version_id = var.version_id
  runtime    = "custom"

  deployment {
    container {
      image = var.image
    }
  }

  liveness_check {
    path = "/"
  }

  readiness_check {
    path = "/"
  }

  noop_on_destroy = true
}
