variable "resource_group_name" {
  type    = string
  default = "amaze-rg"
}

variable "location" {
  type    = string
  default = "eastus"
}

variable "acr_name" {
  description = "Container registry name (globally unique, alphanumeric)"
  type        = string
  default     = "amazeacr"
}

variable "aks_name" {
  type    = string
  default = "amaze-aks"
}

variable "node_count" {
  type    = number
  default = 2
}
