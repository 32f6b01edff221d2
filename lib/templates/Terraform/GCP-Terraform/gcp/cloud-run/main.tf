resource "google_cloud_run_service" "service" {
  project  = var.project
  name     = lower(var.name)
  location = var.location

  template {
    spec {
      containers {
        image = var.image
      }
    }
  }

  traffic {
    percent         = 100
    latest_revision = true
  }
}
