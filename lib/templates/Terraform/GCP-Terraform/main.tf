provider "google" {
  project = var.project
  region  = var.region
}

module "cloud-run" {
  source   = "./gcp/cloud-run"
  project  = var.project
  name     = var.service_name
  location = var.region
  image    = var.service_image
}
