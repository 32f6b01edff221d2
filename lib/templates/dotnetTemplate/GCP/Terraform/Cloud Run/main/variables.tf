variable "project" {
  description = "GCP project id"
  type        = string
}

variable "region" {
  description = "GCP region"
  type        = string
  default     = "us-central1"
}

variable "image" {
  description = "Container image of $$appName$$, e.g. gcr.io/<project>/$$appName$$:latest"
  type        = string
}
