variable "project" {
  type = string
}

variable "region" {
  type    = string
  default = "us-central1"
}

variable "service_name" {
  type    = string
  default = "service"
}

variable "service_image" {
  description = "Container image of the services, e.g. gcr.io/<project>/<service>:latest"
  type        = string
}
